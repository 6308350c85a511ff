// Part of the UGCKit stand-in (Tencent UGCKit, not served): the file a camera or renderer stand-in hands on.
package com.tencent.qcloud.ugckit;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes an MP4 container header (ftyp box) and a free box whose size follows the duration. */
final class StandInVideo {
    private StandInVideo() {
    }

    static void write(File file, long durationMs) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            int free = 8 + (int) Math.min(4096, durationMs);
            out.writeInt(free);
            out.writeBytes("free");
            out.write(new byte[free - 8]);
        }
    }
}
