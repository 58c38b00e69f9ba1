// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): reads an OSS <Error> body.
package com.aliyun.android.oss.xml;

import android.util.Xml;

import com.aliyun.android.oss.model.ErrorResult;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class ErrorXmlParser {

    public ErrorResult parse(InputStream in) throws XmlPullParserException, IOException {
        ErrorResult result = new ErrorResult();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("Code".equals(name)) {
                        result.setCode(parser.nextText());
                    } else if ("Message".equals(name)) {
                        result.setMessage(parser.nextText());
                    } else if ("RequestId".equals(name)) {
                        result.setRequestId(parser.nextText());
                    } else if ("HostId".equals(name)) {
                        result.setHostId(parser.nextText());
                    }
                }
                event = parser.next();
            }
        } finally {
            in.close();
        }
        return result;
    }
}
