/*
 * Declares the custom location-service permission name as a string constant for code use.
 */
package tsou.activity.zhangshangtansuolvyouwang;

public final class Manifest { 
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
