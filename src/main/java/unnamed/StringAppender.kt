package unnamed

object StringAppender {
    @JvmStatic
    fun append(builder: StringBuilder, first: Int, middle: String, second: Int, last: String): StringBuilder =
        builder.append(first).append(middle).append(second).append(last)
}
