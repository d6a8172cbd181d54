import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Build step: the WeChat OpenSDK's classes are Java 7 class files without stack map frames (Android
 * does not need them), which the JVM refuses to load. Marked as Java 6 class files they are
 * verified by inference instead. Usage: java ClassVersion50.java DIR
 */
public class ClassVersion50 {
    public static void main(String[] args) throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "rw")) {
                    // Offset 6 holds the two-byte major version, after the four-byte magic and
                    // two-byte minor version. Only major 51 (Java 7) is rewritten to 50 (Java 6).
                    in.seek(6);
                    if (in.readUnsignedShort() == 51) {
                        in.seek(6);
                        in.writeShort(50);
                    }
                }
            }
        }
    }
}
