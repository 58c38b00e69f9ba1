package com.sankuai.erp.print.utils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.sankuai.erp.platform.component.log.Logger;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils {

    /**
     * Parses template text as UTF-8. On any failure it logs the whole text and returns null, so
     * callers must check for null.
     */
    public static Document parseXml(String templateText) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            try {
                // External entities and external DTD loading are switched off before the builder
                // is created, so the features apply to every parse.
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时按默认配置继续解析
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            return documentBuilder.parse(new InputSource(new ByteArrayInputStream(templateText.getBytes("utf-8"))));
        } catch (Exception e) {
            Logger.error("PrintSDK","xml解析错误—>"+templateText);
            return null;
        }
    }
}
