/*
 * A row of the marquee_info Room table that is also Parcelable, so it can travel in an Intent. An
 * id of 0 lets Room assign a new key on insert, and a nonzero id targets an existing row.
 */
package com.lanralia.led.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved marquee. textSize and speed are fractions of the sign's height and width.
 */
@Entity(tableName = "marquee_info")
data class MarqueeInfo(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var content: String,
    var textSize: Float,
    var textColor: Int,
    var speed: Float,
    var backgroundColor: Int,
    var updateTime: Long = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(content)
        dest.writeFloat(textSize)
        dest.writeInt(textColor)
        dest.writeFloat(speed)
        dest.writeInt(backgroundColor)
        dest.writeLong(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<MarqueeInfo> {
        /**
         * A null content string read from the parcel becomes an empty string.
         */
        override fun createFromParcel(source: Parcel) = MarqueeInfo(
            source.readLong(), source.readString() ?: "", source.readFloat(), source.readInt(),
            source.readFloat(), source.readInt(), source.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<MarqueeInfo>(size)
    }
}
