/*
 * Parcelable value for a registration-form purchase channel. writeToParcel writes the channel,
 * then the partners, then the type's ordinal. CREATOR rebuilds the object through the Parcel
 * constructor, which must read the values back in that same order.
 */
package com.selverel.loreal.swatchbook.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchase channel of the registration form with the partners chosen in it. An ADD_ITEM row
 * has neither and stands for the "add a supplier" button.
 */
public class Supplier implements Parcelable {

    public enum Type { ITEM, ADD_ITEM }

    private final String channel;
    private final List<String> partners;
    private final Type type;

    public Supplier(String channel, List<String> partners, Type type) {
        this.channel = channel;
        this.partners = partners;
        this.type = type;
    }

    protected Supplier(Parcel in) {
        channel = in.readString();
        partners = in.createStringArrayList();
        // The type travels as its ordinal, so reordering the constants of Type would turn a
        // parcelled ITEM into ADD_ITEM and back.
        type = Type.values()[in.readInt()];
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getPartners() {
        return partners;
    }

    public Type getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        // A null partner list goes as null, and createStringArrayList reads it back as null.
        dest.writeStringList(partners == null ? null : new ArrayList<>(partners));
        dest.writeInt(type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            return new Supplier(in);
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };
}
