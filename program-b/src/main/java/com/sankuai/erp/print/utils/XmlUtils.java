/*
 * Converts between XML text and DOM documents. parseXml builds a Document from a UTF-8 encoded
 * string, with external entity and external DTD loading switched off where the parser allows it.
 * serializeDocument writes a Document back to a string. Both log under the PrintSDK tag and return
 * null instead of throwing, so callers must check for null.
 */
package com.sankuai.erp.print.utils;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sankuai.erp.platform.component.log.Logger;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils {

    public static Document parseXml(String templateText) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            // The features are set in turn; if the parser rejects one, the rest of this block is
            // skipped and parsing goes on with the settings already in place.
            try {
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时按默认配置继续解析
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // The string is turned into UTF-8 bytes and parsed as a byte stream; a null text or
            // malformed XML lands in the catch below, which logs the whole text.
            return documentBuilder.parse(new InputSource(new ByteArrayInputStream(templateText.getBytes("utf-8"))));
        } catch (Exception e) {
            Logger.error("PrintSDK","xml解析错误—>"+templateText);
            return null;
        }
    }

    /**
     * Writes a document back to text without the XML declaration; null when it cannot be written.
     */
    public static String serializeDocument(Document document) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            Logger.error("PrintSDK", "xml序列化错误");
            return null;
        }
    }
}
