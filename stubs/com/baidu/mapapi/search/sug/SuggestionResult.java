/*
 * Nothing here ever adds to the list that getAllSuggestions returns, and it hands out the field
 * itself, so additions by a caller persist; the SDK's result carries the suggestions the service
 * found.
 */
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's SuggestionResult: the search service can't be had here; it
 * only lets the project's code run. Always "not found", with an empty list.
 */
public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** One suggestion; travels in intents. */
    public static class SuggestionInfo implements Parcelable {
        public String key;
        public String address;
        public String district;
        public LatLng pt;

        public SuggestionInfo() {
        }

        @Override
        public String toString() {
            return "SuggestionInfo{key=" + key + ", address=" + address + ", district=" + district + ", pt=" + pt + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(address);
            dest.writeString(district);
            dest.writeParcelable(pt, flags);
        }

        public static final Creator<SuggestionInfo> CREATOR = new Creator<SuggestionInfo>() {
            @Override
            public SuggestionInfo createFromParcel(Parcel source) {
                SuggestionInfo info = new SuggestionInfo();
                info.key = source.readString();
                info.address = source.readString();
                info.district = source.readString();
                info.pt = source.readParcelable(LatLng.class.getClassLoader());
                return info;
            }

            @Override
            public SuggestionInfo[] newArray(int size) {
                return new SuggestionInfo[size];
            }
        };
    }
}
