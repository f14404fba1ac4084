/*
 * Holds shared preset lists: eight palette colors as ARGB ints, four date patterns and six
 * font-size names. Each getter fills its list on the first call that finds it empty and afterwards
 * returns the same mutable instance, so a caller that changes the list changes it for every later
 * caller, and a cleared list is refilled on the next call.
 */
package signature.hand.wfive.pdf;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Color defaults
 *
 */
public class ColorDefaults {

    private static final ArrayList<Integer> colors = new ArrayList<>() ;
    private static final ArrayList<String> dateFormats= new ArrayList<>();
    private static final ArrayList<String> fontSizeNames= new ArrayList<>();

    public static ArrayList<Integer> getColors() {
        if (ColorDefaults.colors.isEmpty()) {
            // Color.parseColor on "#RRGGBB" gives an opaque color with alpha 0xFF.
            ColorDefaults.colors.add(Color.parseColor("#141718"));
            ColorDefaults.colors.add(Color.parseColor("#545767"));
            ColorDefaults.colors.add(Color.parseColor("#FFC416"));
            ColorDefaults.colors.add(Color.parseColor("#FE4951"));
            ColorDefaults.colors.add(Color.parseColor("#59C23D"));
            ColorDefaults.colors.add(Color.parseColor("#FA6400"));
            ColorDefaults.colors.add(Color.parseColor("#3976FC"));
            ColorDefaults.colors.add(Color.parseColor("#118C90"));
        }
        return colors;
    }

    public static ArrayList<String> getDateFormats() {
        if (ColorDefaults.dateFormats.isEmpty()) {
            // All four patterns pad month and day to two digits; the first uses Chinese year,
            // month and day characters and the others differ only by separator.
            ColorDefaults.dateFormats.add("yyyy年MM月dd日");
            ColorDefaults.dateFormats.add("yyyy-MM-dd");
            ColorDefaults.dateFormats.add("yyyy.MM.dd");
            ColorDefaults.dateFormats.add("yyyy/MM/dd");
        }
        return dateFormats;
    }
    public static ArrayList<String> getFontSizeNames() {
        if (ColorDefaults.fontSizeNames.isEmpty()) {
            // Names run from smallest to largest size.
            ColorDefaults.fontSizeNames.add("小五号");
            ColorDefaults.fontSizeNames.add("五号");
            ColorDefaults.fontSizeNames.add("小四号");
            ColorDefaults.fontSizeNames.add("四号");
            ColorDefaults.fontSizeNames.add("小三号");
            ColorDefaults.fontSizeNames.add("三号");
        }
        return fontSizeNames;
    }

}
