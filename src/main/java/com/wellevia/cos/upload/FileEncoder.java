/*
 * Implements a by encrypting with the given key through FileCrypto, either a file on disk or an
 * in-memory byte array.
 */
package com.wellevia.cos.upload;

import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.util.FileCrypto;
import com.wellevia.cos.util.FileNameUtils;
import com.wellevia.cos.xml.c.a;

import java.io.File;

public class FileEncoder implements a {
    @Override
    public String a(String absolutePath, String saveFilePath, String encryptKey) {
        File file = new File(saveFilePath);
        String dirPath = absolutePath + "/cos_down/" + FileNameUtils.getDateDirName();
        String fileName = file.getName();
        Logger.d("--upimp--", "doActionForPath=" + dirPath + "/" + fileName);
        File encryptFile = FileCrypto.encryptFile(file, dirPath, fileName, encryptKey);
        if (encryptFile != null) {
            Logger.d("--upimp--", "doActionForPath= encode success");
            return encryptFile.getAbsolutePath();
        } else {
            Logger.d("--upimp--", "doActionForPath= encode null");
        }
        return null;
    }

    @Override
    public byte[] a(byte[] bytes, String encryptKey) {
        Logger.d("--upimp--", "doActionForBytes= encode start");
        return FileCrypto.encryptBytes(bytes, encryptKey);
    }
}
