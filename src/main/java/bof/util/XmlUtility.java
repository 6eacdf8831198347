package bof.util;

import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * DOM and SAX helpers. Failures come out as unchecked exceptions.
 */
public class XmlUtility {

    private XmlUtility() {
    }

    /**
     * parse an xml string
     * 
     * @param xml
     *            the document text
     * @return its DOM document
     */
    public static Document parse(String xml) {
        try {
            return newBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot parse xml", e);
        }
    }

    /**
     * @return a new empty DOM document
     */
    public static Document newDocument() {
        return newBuilder().newDocument();
    }

    /**
     * Creates a SAX handler that writes the document it receives to out.
     * 
     * @param out
     *            where the xml goes
     * @param encoding
     *            the encoding of the written bytes, e.g. "gb2312"
     * @return the handler
     */
    public static TransformerHandler newTransformerHandler(OutputStream out, String encoding) {
        try {
            SAXTransformerFactory factory = (SAXTransformerFactory) TransformerFactory.newInstance();
            TransformerHandler handler = factory.newTransformerHandler();
            handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, encoding);
            handler.setResult(new StreamResult(out));
            return handler;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create xml writer", e);
        }
    }

    private static DocumentBuilder newBuilder() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create xml parser", e);
        }
    }
}
