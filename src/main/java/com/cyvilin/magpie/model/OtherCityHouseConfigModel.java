/*
 * Pairs a name with an int imageId and defines equality on both, so instances can serve as set
 * members or map keys.
 */
package com.cyvilin.magpie.model;

public class OtherCityHouseConfigModel {

    public String name;
    public int imageId;
    public OtherCityHouseConfigModel(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }
    /**
     * Returns true only when imageId matches and the names are equal. entry.name is dereferenced,
     * so a null name on the compared object throws a NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(this==obj){
            return true;
        }
        if(obj instanceof OtherCityHouseConfigModel) {
            OtherCityHouseConfigModel entry=(OtherCityHouseConfigModel) obj;
            if(entry.imageId==this.imageId&&entry.name.equals(this.name)){
                return true;
            }
        }
        return false;
    }
    /**
     * Multiplies the two parts, so equal objects give equal hashes. For example, imageId 2 with
     * name "a" (hash 97) gives 194, and imageId 0 maps every name to 0.
     */
    @Override
    public int hashCode() {
        return imageId*(name.hashCode());
    }
}
