/*
 * Server stand-in for the formula image server ("LatexServer" in config_server.xml): GET /latex?latex=<formula>
 * answers a plain placeholder PNG whose width grows with the formula's length. No formula is drawn.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

/**
 * Sends a blank bordered box, not a rendered formula: 24 pixels high, ten pixels wide per
 * character up to 600 (seven characters give 70).
 */
public class FormulaImage implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String formula = query != null && query.startsWith("latex=") ? URLDecoder.decode(query.substring(6), "UTF-8") : "";
        if (formula.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(Math.min(600, 10 * formula.length()), 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
