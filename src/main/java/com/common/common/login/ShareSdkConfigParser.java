/*
 * Reads the XML asset once, on the first getShareConfigs call, and caches a map from each of three
 * listed element names to a LoginShareConfig built from that element's attributes. getShareConfigs
 * creates the static map before parsing because parseShareConfig writes into it directly. Later
 * calls return the cached map even if loading or parsing failed and left it empty.
 */
package com.common.common.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ShareSdkConfigParser {
    private static Map<String, LoginShareConfig> shareConfigs;

    private static void parseShareConfig(InputStream inputStream, List<String> tagsNeedParser) {
        try {
            String tagName = "";
            XmlPullParser mPullParser = Xml.newPullParser();
            mPullParser.setInput(inputStream, "UTF-8");
            int eventType = mPullParser.getEventType();
            LoginShareConfig config = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Any start tag not in the list clears tagName, so a listed element is
                        // stored only if no other start tag comes before its end tag.
                        if (tagsNeedParser.contains(mPullParser.getName())) {
                            tagName = mPullParser.getName();
                            config = new LoginShareConfig();
                            for (int i = 0; i < mPullParser.getAttributeCount(); i++) {
                                String key = mPullParser.getAttributeName(i);
                                String val = mPullParser.getAttributeValue(i);

                                // AppId or ConsumerKey fill appId, and AppKey, ConsumerSecret or
                                // AppSecret fill appKey; other attributes are ignored.
                                if ("AppId".equals(key) || "ConsumerKey".equals(key)) {
                                    config.setAppId(val);
                                } else if ("AppKey".equals(key) || "ConsumerSecret".equals(key)||"AppSecret".equals(key)) {
                                    config.setAppKey(val);
                                }
                            }
                        }else{
                            tagName = "";
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // tagName.contains allows a substring match; a listed element with
                        // AppId="a" and AppSecret="b" is stored at its own end tag as id a, key b,
                        // replacing any earlier entry under that name.
                        if (null != config && !TextUtils.isEmpty(tagName) && tagName.contains(mPullParser.getName())) {
                            shareConfigs.put(tagName,config);
                        }
                        break;
                }
                eventType = mPullParser.next();
            }
        } catch (Exception e) {
            // A parse error stops the loop but keeps entries already stored.
            e.printStackTrace();
        }
    }

    public static Map<String, LoginShareConfig> getShareConfigs(Context context) {
        if (null == shareConfigs) {
            shareConfigs = new HashMap<>();
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open("ShareSDK.xml");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<String> tags = new ArrayList<>();
            tags.add("Wechat");
            tags.add("QQ");
            tags.add("Twitter");
            parseShareConfig(is, tags);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return shareConfigs;
    }
}
