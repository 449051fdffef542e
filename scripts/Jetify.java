/*
 * Rewrites a jar in place so that its class files refer to AndroidX names instead of
 * support-library ones. main copies each entry into a temporary jar and passes .class entries
 * through rewriteClass, which changes only the constant pool's UTF-8 strings via map.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Points an old AAR's classes.jar at AndroidX: rewrites the support-library names in each class file's constant
 * pool (class names, descriptors, signatures and reflection strings). Used by android-prepare.sh for vlayout,
 * which was built against android.support.
 *
 * <p>Usage: java scripts/Jetify.java classes.jar (rewritten in place)
 */
public class Jetify {
    /**
     * Old and new name prefixes, applied in order as substring replacements. The three v4/view
     * rows name single classes, so other classes in that package keep their names.
     */
    private static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
    };

    public static void main(String[] args) throws IOException {
        Path jar = Path.of(args[0]);
        // Output goes to a temporary file first. If any entry throws, the move below is skipped
        // and the original jar stays as it was.
        Path tmp = Files.createTempFile("jetify", ".jar");
        try (ZipFile in = new ZipFile(jar.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    data = rewriteClass(data);
                }
                // The new entry is built from the name alone, so it gets the stream's default
                // settings rather than the original entry's.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
    }

    private static byte[] rewriteClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number and both version fields unchanged. The pool count is also kept,
        // because only string contents change.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Tag 1 is a string stored as a two-byte length plus modified UTF-8, the
                    // format readUTF and writeUTF use. The length is recomputed on write.
                    out.writeUTF(map(in.readUTF()));
                    break;
                case 3: case 4:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots. With count 5 and a long at
                    // index 1, the loop visits indices 1, 3 and 4.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // The rest of the file refers to constants by index, and those indices are unchanged, so
        // it is copied as is.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }

    private static String map(String s) {
        for (String[] pair : MAP) {
            // Each pair applies in slash form and then in dot form. For example,
            // "android.support.annotation.Keep" becomes "androidx.annotation.Keep".
            s = s.replace(pair[0], pair[1]).replace(pair[0].replace('/', '.'), pair[1].replace('/', '.'));
        }
        return s;
    }
}
