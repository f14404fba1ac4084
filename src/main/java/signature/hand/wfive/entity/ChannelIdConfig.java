/*
 * Maps the app's channel string resource to a numeric id through a fixed table. getValue reads the
 * resource through the App instance and returns the matching Integer, or null when the channel is
 * not in the table.
 */
package signature.hand.wfive.entity;

import com.hand.wfive.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

import signature.hand.wfive.App;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private ChannelIdConfig() {

    }

    private static final HashMap<String,Integer> values = MapsKt.hashMapOf(TuplesKt.to("huawei",8),
            TuplesKt.to("vivo",9),TuplesKt.to("xiaomi",11),TuplesKt.to("oppo",12),TuplesKt.to("tecent",13),
            TuplesKt.to("wandoujia",14),TuplesKt.to("three",15),TuplesKt.to("baidu",16),TuplesKt.to("honor",21),TuplesKt.to("meizu",17));

    public static final Integer getValue(){
        String channel = App.getInstance().getString(R.string.channel);
        return values.get(channel);
    }

}
