// Stand-in for the author's utils library (package utils, not served by any registry): what to compress, where to, and how far.
package utils.bean;

public class ImageConfig {
    public String imagePath;
    public String outputPath;
    public int maxWidth = 1080;
    public int maxHeight = 1920;
    /** size limit in KB */
    public int maxSize = 500;

    public static ImageConfig getDefaultConfig(String imagePath, String outputPath) {
        ImageConfig config = new ImageConfig();
        config.imagePath = imagePath;
        config.outputPath = outputPath;
        return config;
    }
}
