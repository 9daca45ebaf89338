/*
 * Describes one discover article row in the t_discover_articles table, keyed by id, with non-null
 * text fields and integer field and order values that default to empty or zero. The class is also
 * Parcelable: writeToParcel writes the values in declaration order and ArticlesParcelCreator reads
 * them back in that exact order. Adding or moving a property therefore means editing both sides
 * together.
 */
package com.dorbebex.research.library.db.module.discover.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @desc 研究发现文章
 */
@Keep
@Entity(tableName = "t_discover_articles")
data class DiscoverArticlesEntity(

    /**
     * id
     */
    @PrimaryKey
    var id: Int = 0,

    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    val title: String = "",

    /**
     * 图片
     */
    @ColumnInfo(name = "image")
    val image: String = "",

    /**
     * 大图
     */
    @ColumnInfo(name = "image_banner")
    val imageBanner: String = "",

    /**
     * 栏目
     */
    @ColumnInfo(name = "category")
    val category: String = "",

    /**
     * 原创（或转载）
     */
    @ColumnInfo(name = "auth")
    val auth: String = "",

    /**
     * 跳转url
     */
    @ColumnInfo(name = "url")
    val url: String = "",

    /**
     * 领域（来源
     */
    @ColumnInfo(name = "field")
    val field: Int = 0,

    /**
     * 文章类型
     */
    @ColumnInfo(name = "data_type")
    val dataType: String = "",

    /**
     * 排序
     */
    @ColumnInfo(name = "order")
    val order: Int = 0
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.title)
        out.writeString(this.image)
        out.writeString(this.imageBanner)
        out.writeString(this.category)
        out.writeString(this.auth)
        out.writeString(this.url)
        out.writeInt(this.field)
        out.writeString(this.dataType)
        out.writeInt(this.order)
    }

    /**
     * Reads an int, six strings, an int, a string and an int, matching writeToParcel. The !!
     * checks hold for parcels written by this class, because every string comes from a non-null
     * property; a parcel holding null in one of those slots would throw.
     */
    class ArticlesParcelCreator : Parcelable.Creator<DiscoverArticlesEntity> {
        override fun createFromParcel(parcel: Parcel): DiscoverArticlesEntity {
            return DiscoverArticlesEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<DiscoverArticlesEntity?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling this
         * type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverArticlesEntity> = ArticlesParcelCreator()
    }

}
