/*
 * BACKEND STAND-IN, image part: the server's pictures (study, article, device and avatar images)
 * that the app's lists load through its image loader. Installed by BackendStandIn on start.
 *
 * The stand-in holds no art: /images/placeholder.png is a plain solid square, made here as a PNG.
 * A record shows it when its image field names /images/placeholder.png (answered as a URL on this
 * server).
 */
package com.dorbebex.research.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class ImageEndpoints {
    /** The placeholder's side in pixels and its colour (opaque teal). */
    static final int SIZE = 64;
    static final int COLOR = 0xFF00897B;

    private ImageEndpoints() {
    }

    static void install(BackendStandIn backend) {
        byte[] png = placeholder();
        backend.handle("/images/placeholder.png", req -> new BackendStandIn.Reply(200, png, "image/png"));
    }

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, COLOR);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
