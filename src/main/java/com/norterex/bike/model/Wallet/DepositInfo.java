/*
 * Carries the deposit figure and an optional Activity whose Recharge items can be passed between
 * screens as Parcelables. Activity writes its time and then its Recharge array, and each Recharge
 * writes info1, info2, money and checked in that order. The private Parcel constructors read the
 * same fields back in the same order, so any new field must go in the same place on both sides.
 * Only checked can change after creation, through setChecked.
 */
package com.norterex.bike.model.Wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.norterex.bike.model.RespBase;

/**
 * Response with the deposit amount and, while one runs, the activity offering a recharge package
 * instead (mode 2).
 */
public class DepositInfo extends RespBase {
    private int deposit;
    /**
     * Neither field is assigned in this class, so both keep their defaults (0 and null) unless the
     * response sets them.
     */
    private Activity activity;

    public int getDeposit() {
        return deposit;
    }

    public Activity getActivity() {
        return activity;
    }

    public static class Activity implements Parcelable {
        private String time;
        private Recharge[] itemArray;

        /**
         * createTypedArray rebuilds each item with Recharge.CREATOR, and it gives null back when a
         * null array was written.
         */
        private Activity(Parcel in) {
            time = in.readString();
            itemArray = in.createTypedArray(Recharge.CREATOR);
        }

        public String getTime() {
            return time;
        }

        public Recharge[] getItemArray() {
            return itemArray;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            // flags are passed on so that each Recharge writes itself with the same flags.
            dest.writeTypedArray(itemArray, flags);
        }

        /**
         * The Android runtime looks up this static field by name to rebuild Activity objects from
         * a Parcel.
         */
        public static final Creator<Activity> CREATOR = new Creator<Activity>() {
            @Override
            public Activity createFromParcel(Parcel in) {
                return new Activity(in);
            }

            @Override
            public Activity[] newArray(int size) {
                return new Activity[size];
            }
        };
    }

    /**
     * One amount on offer: info1 is its title, info2 an optional line below it; checked marks the
     * chosen one.
     */
    public static class Recharge implements Parcelable {
        private String info1;
        private String info2;
        private int money;
        private boolean checked;

        /**
         * checked travels as one byte, and any nonzero value reads as true.
         */
        private Recharge(Parcel in) {
            info1 = in.readString();
            info2 = in.readString();
            money = in.readInt();
            checked = in.readByte() != 0;
        }

        public String getInfo1() {
            return info1;
        }

        public String getInfo2() {
            return info2;
        }

        public int getMoney() {
            return money;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Mutates the item in place; a copy rebuilt from a Parcel keeps the value checked had when
         * it was written.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(info1);
            dest.writeString(info2);
            dest.writeInt(money);
            // Stored as 1 or 0, which the constructor reads back with != 0.
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public static final Creator<Recharge> CREATOR = new Creator<Recharge>() {
            @Override
            public Recharge createFromParcel(Parcel in) {
                return new Recharge(in);
            }

            @Override
            public Recharge[] newArray(int size) {
                return new Recharge[size];
            }
        };
    }
}
