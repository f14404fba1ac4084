/*
 * Stand-in for the art-sign server's make.php: renders the posted name (field id) into a PNG, in a style chosen by
 * the style key id1 and with the posted colours (id2 background, id4 letters, id6 outline), keeps the PNG to serve
 * it, and answers HTML whose only double-quoted value is that image's URL. Reached through StandInServers.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

final class ArtSignServer {
    private static final String[] FAMILIES = {Font.SERIF, Font.SANS_SERIF, Font.MONOSPACED, Font.DIALOG};
    private final List<byte[]> images = new CopyOnWriteArrayList<>();

    boolean handle(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        if (path.endsWith("/make.php")) {
            String name = form.get("id");
            if (name == null || name.isEmpty()) {
                StandInServers.send(ex, 200, "text/html; charset=utf-8", new byte[0]);
                return true;
            }
            images.add(render(name, parseKey(form.get("id1")), color(form.get("id2"), Color.WHITE),
                    color(form.get("id4"), Color.BLACK), color(form.get("id6"), Color.BLACK)));
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/sign/" + (images.size() - 1) + ".png";
            StandInServers.send(ex, 200, "text/html; charset=utf-8",
                    ("<img src=\"" + url + "\">").getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.matches(".*/sign/\\d+\\.png")) {
            int index = Integer.parseInt(path.replaceAll(".*/sign/(\\d+)\\.png", "$1"));
            if (index >= images.size()) {
                return false;
            }
            StandInServers.send(ex, 200, "image/png", images.get(index));
            return true;
        }
        return false;
    }

    /** The style key picks the font family and its weight/slant, so each style draws differently. */
    static byte[] render(String name, int key, Color background, Color letters, Color outline) throws IOException {
        Font font = new Font(FAMILIES[Math.floorMod(key, 4)], Math.floorMod(key / 4, 4), 72);
        BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, 600, 200);
        TextLayout layout = new TextLayout(name, font, g.getFontRenderContext());
        Rectangle2D bounds = layout.getBounds();
        double scale = Math.min(1, 560 / bounds.getWidth());
        AffineTransform at = new AffineTransform();
        at.translate(300 - bounds.getCenterX() * scale, 100 - bounds.getCenterY() * scale);
        at.scale(scale, scale);
        Shape shape = layout.getOutline(at);
        g.setColor(letters);
        g.fill(shape);
        g.setColor(outline);
        g.setStroke(new BasicStroke(2));
        g.draw(shape);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int parseKey(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static Color color(String hex, Color fallback) {
        try {
            return Color.decode(hex);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
