/*
 * Reads the config_appframe.xml asset when the application is created, parses it with the platform
 * DOM parser, converts the tree to dom4j and passes the root's FunctionConfig child to the
 * FunctionConfig singleton. appCreated is the only entry point; initAppConfig is private.
 */
package cn.teltevex.afframework;

import android.annotation.TargetApi;
import android.os.Build;

import cn.teltevex.afframework.config.FunctionConfig;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.components.ApplicationRegister;
import cn.teltevex.aflibraries.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dom4j.Element;
import org.dom4j.io.DOMReader;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * 描述：配置文件读取类
 */
public class AFConfigManager extends AFManager implements ApplicationRegister {

    /**
     * The KitKat target matches the try-with-resources block below, which the platform supports
     * from that API level on.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initAppConfig() {
        Logger.getLogger().d("AppFrame配置初始化");

        // The asset stream is closed automatically, even when parsing throws.
        try (InputStream is = AFApplication.applicationContext.getAssets().open("config_appframe.xml")) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document w3cDoc = db.parse(is);

            // The W3C tree is converted because FunctionConfig.initConfig takes a dom4j Element.
            DOMReader domReader = new DOMReader();
            org.dom4j.Document dom4jDoc = domReader.read(w3cDoc);
            Element appFrameElement = dom4jDoc.getRootElement();

            // Only the first FunctionConfig child of the root element is used.
            Element functionElement = appFrameElement.element("FunctionConfig");
            FunctionConfig.getInstance()
                    .initConfig(functionElement);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Parse and I/O errors are printed and swallowed, so start-up continues. A
            // ConfigException from initConfig is not caught here and leaves appCreated.
            e.printStackTrace();
        }

    }

    @Override
    public void appCreated() {
        initAppConfig();
    }

}
