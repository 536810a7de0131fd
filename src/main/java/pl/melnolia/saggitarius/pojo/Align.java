/*
 * Holds a horizontal and a vertical alignment as text keywords and maps them to Android Gravity
 * constants for layout. Null, empty or unknown values fall back to centring. The object can be
 * passed through a Parcel, which writes and reads the two strings in the same order.
 */
package pl.melnolia.saggitarius.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

public class Align implements Parcelable
{
    public static final String LEFT_H = "left";
    public static final String RIGHT_H = "right";
    public static final String CENTER_H = "center";
    /**
     * Empty by default, which getH() and getGravityH() both treat as centre.
     */
    private String horizontal = "";

    public static final String TOP_V = "top";
    public static final String BOTTOM_V = "bottom";
    public static final String MIDDLE_V = "middle";
    private String vertical = "";

    public Align() {

    }

    public Align(String horizontal,String vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * The keyword must match exactly, so "Left" falls through to CENTER_HORIZONTAL, just as null,
     * empty or unknown text does.
     */
    public int getGravityH() {

        if (horizontal != null) {

            // The null check is required because a switch on a null String throws
            // NullPointerException.
            switch (horizontal) {

                case LEFT_H:
                    return Gravity.LEFT;
                case RIGHT_H:
                    return Gravity.RIGHT;
                case CENTER_H:
                    return Gravity.CENTER_HORIZONTAL;
            }
        }

        return Gravity.CENTER_HORIZONTAL;

    }

    public int getGravityV() {

        if (vertical != null) {

            switch (vertical) {

                case TOP_V:
                    return Gravity.TOP;
                case BOTTOM_V:
                    return Gravity.BOTTOM;
                case MIDDLE_V:
                    return Gravity.CENTER_VERTICAL;
            }
        }

        return Gravity.CENTER_VERTICAL;

    }

    /**
     * Returns the stored text unchanged even when it is not one of the three keywords; only null
     * or empty becomes "center".
     */
    public String getH() {

        if (horizontal != null && !horizontal.isEmpty()) {
            return horizontal;
        } else {
            return CENTER_H;
        }
    }

    public String getV() {

        if (vertical != null && !vertical.isEmpty()) {
            return vertical;
        } else {
            return MIDDLE_V;
        }
    }

    /**
     * Overwrites vertical unconditionally. Callers can use shouldVBeDefault() to check whether
     * vertical is still unset before calling this.
     */
    public void setVDefaultValue(String value) {

       vertical =value;
    }

    /**
     * True for null or empty, the same cases in which getV() reports "middle".
     */
    public boolean shouldVBeDefault() {

        if (vertical == null || vertical.isEmpty()) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must match the private Parcel constructor, which reads horizontal first and
     * then vertical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(horizontal);
        dest.writeString(vertical);
    }

    private Align(Parcel in)
    {
        horizontal = in.readString();
        vertical = in.readString();
    }

    public static final Parcelable.Creator<Align> CREATOR = new Parcelable.Creator<Align>()
    {

        @Override
        public Align createFromParcel(Parcel source)
        {
            return new Align(source);
        }

        @Override
        public Align[] newArray(int size)
        {
            return new Align[size];
        }
    };
}
