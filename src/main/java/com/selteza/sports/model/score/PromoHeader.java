/*
 * Carries one promo header string, read from JSON through AppCommon or restored from an Android
 * Parcel. The parcel constructor and writeToParcel handle the same single string, so a header
 * written out and read back keeps its value.
 */
package com.selteza.sports.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.selteza.sports.common.AppCommon;

import org.json.JSONObject;

public class PromoHeader implements Parcelable {

    String promo_header;
    public PromoHeader(JSONObject obj){
        promo_header= AppCommon.getStringFromJson ( obj, JsonConstantKeys.kpromo_header);
    }

    public String getPromoHeaderLogo(){
        return promo_header;
    }

    public PromoHeader(Parcel source) {
        promo_header = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promo_header);
    }

    /**
     * Android rebuilds instances from a parcel through this field, which must be a public static
     * named CREATOR for the framework to find it.
     */
    public static final Creator<PromoHeader> CREATOR = new Creator<PromoHeader>() {
        @Override
        public PromoHeader[] newArray(final int size) {
            return new PromoHeader[size];
        }

        @Override
        public PromoHeader createFromParcel(final Parcel source) {
            return new PromoHeader(source);
        }
    };
}
