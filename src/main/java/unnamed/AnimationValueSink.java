package unnamed;

/** Takes the animated value of a value animator. */
public interface AnimationValueSink {
    void onValueUpdate(Float value);

    void applyValue(Float value);
}
