/*
 * Static helpers for local files: create, list, delete, size, append, overwrite, read, rename,
 * copy and move. Paths are plain strings joined by concatenation, so a folder path must end with a
 * separator wherever a file name is appended to it. Failures are mostly caught and printed, and
 * show up only as false, an empty string or no effect.
 */
package branorex.telrero.com.common.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private static final String TAG = "FileUtils";

    //----------- 文件相关的API -----------
    /**
     * 新建文件
     * @param folderPath 目录
     *
     */
    public static boolean createFile(String folderPath, String fileName) {
        // No separator is inserted, so "dir/" plus "a.txt" gives "dir/a.txt" but "dir" gives
        // "dira.txt".
        String filePath = folderPath+fileName;

        File folder = new File(folderPath);
        // Missing parent folders are created first because createNewFile needs them; true is also
        // returned when the file already exists.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File myFilePath = new File(filePath);
        if (!myFilePath.exists()) {
            try {
                return (myFilePath.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }

    public static List<File> getFile(File file) {

        List<File> fileArrayList = new ArrayList<File>();
        File[] files = file.listFiles();

        if (files == null) {// 不是目录或无法读取
            return null;
        }
        for (File child : files) {
            if (child.isFile()) {
                // Files go to the front, so within one folder they come out reversed; nested
                // results are appended after them. With a, b, then sub/c listed in that order, the
                // result is [b, a, c].
                fileArrayList.add(0, child);

            } else {
                // The files of subfolders are listed too, so deleteFiles reaches them.
                List<File> nested = getFile(child);
                if (nested != null) {
                    fileArrayList.addAll(nested);
                }
            }
        }
        return fileArrayList;
    }

    public static boolean deleteFiles(String path) {
        File file = new File(path);

        List<File> fileArrayList = getFile(file);// 调用上面的文件遍历函数
        // A missing or empty path counts as success.
        if (fileArrayList == null || fileArrayList.size() == 0) {
            // 如果下面没有文件，则退出
            return true;
        }
        for (int i = 0; i < fileArrayList.size(); i++) {
            File listedFile = fileArrayList.get(i);
            // Only files are removed; folders, including path itself, remain.
            if (listedFile.isFile()) {
                listedFile.delete();
            }
        }
        return true;
    }

    public static long getFolderSize(File file) throws IOException {
        // Recursively sums file lengths; a non-directory argument is rejected with IOException.
        if (!file.isDirectory()) {
            throw new IOException("this is not a directory: " + file.getAbsolutePath());
        }
        long size = 0;
        File[] fileList = file.listFiles();
        for (File sFile : fileList) {
            if (sFile.isDirectory()) {
                size = size + getFolderSize(sFile);
            } else {
                size = size + sFile.length();
            }
        }
        return size;
    }

    /**
     * 往文件末尾追加写入信息
     *
     * @param folderPath 目录
     * @param fileName 文件名
     * @param message 写入的信息
     */
    public static void writeToFile(String message, String folderPath, String fileName) {
        String filePath = folderPath+fileName;

        File srcFile = new File(filePath);
        try {
            // "rw" creates the file if it is missing, and seeking to its length makes the write an
            // append.
            RandomAccessFile raf = new RandomAccessFile(srcFile, "rw");
            raf.seek(srcFile.length());
            // getBytes uses the platform default charset, unlike getString, which reads as UTF-8.
            raf.write(message.getBytes());
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void modifyFile(String path, String message, boolean append) {
        FileWriter fw = null;
        try {
            // append false truncates and replaces the content; true adds message at the end.
            fw = new FileWriter(path, append);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.append(message);
            bw.flush();
            // Closing the buffered writer also closes the FileWriter beneath it.
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件内容，以字符串形式返回
     *
     * @param folderPath 目录
     * @param fileName 文件名
     * @return 返回读取的内容
     */
    public static String getString(String folderPath, String fileName) {

        String filePath = folderPath+fileName;

        File targetFile = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields an empty string, the same result as an empty file.
            return "";
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(fis, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        BufferedReader br = new BufferedReader(isr);

        String temp = null;
        StringBuffer sb = new StringBuffer("");
        try {
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
                // Each line gets a '\n', so the result ends with one even when the file does not,
                // and "\r\n" endings become "\n".
                sb.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closes the reader, and with it the file.
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 改变文件名
     *
     * @param oldPath 原来的文件地址
     * @param newPath 新的文件地址
     */
    public static void renameFile(String oldPath, String newPath) {

        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        //执行重命名
        oldFile.renameTo(newFile);
    }

    /**
     * 复制文件夹
     */
    public static boolean copy(String oldPath, String newPath) {
        File f = new File(oldPath);

        if (!f.exists()) {
            return false;
        }
        File[] files = f.listFiles();

        File destDir = new File(newPath);
        // 如果目标目录不存在，就先创建目标目录
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Destination paths are built by concatenation, so newPath must end with a
                // separator; the "/" added here keeps that true in the recursive call.
                copy(files[i].getPath() + "/", newPath + files[i].getName() + "/");
            } else {
                String srcPath = files[i].getPath();
                String destPath = newPath + files[i].getName();
                CopySdcardFile(srcPath, destPath);
            }
        }
        return true;
    }

    //复制文件
    public static boolean CopySdcardFile(String fromFile, String toFile) {
        // Both streams are closed however the copy ends.
        try (InputStream input = new FileInputStream(fromFile);
             OutputStream output = new FileOutputStream(toFile)) {
            // Copies in 1024-byte chunks until read returns -1 at end of stream; any exception,
            // including a missing source, turns into false.
            byte bt[] = new byte[1024];
            int c;
            while ((c = input.read(bt)) > 0) {
                output.write(bt, 0, c);
            }
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 将文件移动到目标目录
     */
    public static boolean moveFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = null;
        if (oldFile.exists()) {
            if (oldFile.isFile()) {
                if (!new File(newPath).exists()) {
                    File dirs = new File(newPath);
                    dirs.mkdirs();
                }
                // The file keeps its own name inside the newPath folder, which is created first if
                // missing; false comes back when the source is absent, is a folder, or renameTo
                // fails.
                newFile = new File(newPath + File.separator + oldFile.getName());
                return oldFile.renameTo(newFile);
            }

            return false;

        }

        return false;
    }
}
