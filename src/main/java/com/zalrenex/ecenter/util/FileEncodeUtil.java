/*
 * Copies a file to a new path while XOR-ing each byte with a repeating key. XOR with the same key
 * undoes itself, so encryptFile, encryptFileISBack and decryptFile run the same loop, and
 * decrypting an encrypted file restores the original. On an I/O failure each method logs the error
 * with a timestamp through MyLog and passes the output path to BaseUtil.deleteLocalFile. Only
 * encryptFileISBack reports the outcome, as a boolean.
 */
package com.zalrenex.ecenter.util;

import android.os.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 只是针对文件，其他不可用
 */
public class FileEncodeUtil {

    /**
     * Byte n of the file is XORed with KEYVALUE[n % key length]; the key bytes come from the
     * platform default charset.
     */
    final static byte[] KEYVALUE = "FILE_XOR_KEY_PLACEHOLDER".getBytes();
    /**
     * 1024 >> 1 gives a 512-byte read buffer.
     */
    static final int BUFFERLEN = 1024 >> 1;

    /**
     * 加密文件
     *
     * @param oldFile
     * @param newFile
     */
    public static void encryptFile(String oldFile, String newFile) {
        // Thread CPU time is sampled here and again at the end, and the difference is printed.
        long m1 = Debug.threadCpuTimeNanos();
        // A null or empty path, or a missing input file, returns without creating any output.
        if (oldFile == null || "".equals(oldFile)) {
            return;
        }
        File file1 = new File(oldFile);

        if (!file1.exists()) {
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(oldFile);
            File file = new File(newFile);
            // Opening the FileOutputStream below truncates an existing file anyway. For that
            // reason oldFile and newFile must name different files, or the input is emptied before
            // it is read.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);

            //开始加密并写入到新文件中
            int b = 0, c = 0;
            // b tracks the key position across reads, not per buffer. If a 1030-byte file is read
            // in chunks of 512, 512 and 6 bytes, the first byte of the second chunk uses
            // KEYVALUE[512 % len].
            int len = KEYVALUE.length;
            byte[] buff = new byte[BUFFERLEN];
            while ((c = fis.read(buff)) != -1) {
                for (int i = 0; i < c; i++) {
                    buff[i] ^= KEYVALUE[b];
                    // write(int) stores the low eight bits, one call per byte.
                    fos.write(buff[i]);
                    b++;
                    if (b == len)
                        b = 0;
                }
            }
            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---加密文件出错了原因--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---加密文件出错了原因--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);
        }
        long m2 = Debug.threadCpuTimeNanos();
        System.out.println("-------加密一个文件所需要的时间------" + (m2 - m1));
    }

    /**
     * 加密文件boolean
     *
     * @param oldFile
     * @param newFile
     */
    public static boolean encryptFileISBack(String oldFile, String newFile) {
        // Returns false for a null or empty path or a missing input file, before touching the
        // output.
        if (oldFile == null || "".equals(oldFile)) {
            return false;
        }
        File file1 = new File(oldFile);

        if (!file1.exists()) {
            return false;
        }

        try {
            FileInputStream fis = new FileInputStream(oldFile);
            File file = new File(newFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);

            //开始加密并写入到新文件中
            int b = 0, c = 0;
            int len = KEYVALUE.length;
            byte[] buff = new byte[BUFFERLEN];
            while ((c = fis.read(buff)) != -1) {
                for (int i = 0; i < c; i++) {
                    buff[i] ^= KEYVALUE[b];
                    fos.write(buff[i]);
                    b++;
                    if (b == len)
                        b = 0;
                }
            }
            fis.close();
            fos.close();

            // Reached only after both streams close without an exception.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---加密文件出错了原因--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---加密文件出错了原因--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);
            return false;
        }
    }


    public static void decryptFile(String oldFile, String newFile) {
        if (oldFile == null || "".equals(oldFile)) {
            // Only this early return prints a message; a missing input file returns silently.
            System.out.println("---解密文件不存在--");
            return;
        }
        File file1 = new File(oldFile);

        if (!file1.exists()) {
            return;
        }
        try {
            // Runs the same loop as encryptFile with the key position starting at 0, which makes
            // it the exact inverse.
            FileInputStream fis = new FileInputStream(oldFile);
            File file = new File(newFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);

            //开始解密并写入到新文件中
            int b = 0, c = 0;
            int len = KEYVALUE.length;
            byte[] buff = new byte[BUFFERLEN];

            while ((c = fis.read(buff)) != -1) {
                for (int i = 0; i < c; i++) {
                    buff[i] ^= KEYVALUE[b];
                    fos.write(buff[i]);
                    b++;
                    if (b == len)
                        b = 0;
                }
            }
            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("---解密文件出错了--");
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---解密文件出错了原因--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("---解密文件出错了--");
            MyLog.addMyLog(DateUtil.detaledFormat(new Date()) + "\n" + "---解密文件出错了--" + e.toString() + "\n" + oldFile);
            BaseUtil.deleteLocalFile(newFile);
        }
    }

    /**
     * Runs encryptFile on fixed paths. "ok" is printed even when nothing was written, because
     * encryptFile catches its own I/O errors and skips missing input.
     */
    public static void main(String[] args) {
        try {
            String s1 = new String("D:\\460.jpg");
            String newFile = new String("D:\\460.smms");
            FileEncodeUtil.encryptFile(s1, newFile);
            System.out.println("ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
