package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsutil.AESFileUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that read a file, plain or decrypted, as text. An IOException is logged and
 * turned into the return value instead of being thrown.
 */
public class FileLoader {
    private FileLoader() {
        // Throwing here also blocks instances created through reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * Loads file file_path and return a StringBuilder of File Context.
     *
     * @param file_path  Path to the file.
     * @param decrypted Whether is a crypted file.
     * @param secret_key Secret Key for decryption if decrypted.
     * @return StringBuilder with all lines of the file concatenated, or null if loading failed.
     */
    public static StringBuilder loadFileToStringBuilder(String file_path, boolean decrypted, String secret_key) {
        StringBuilder result = new StringBuilder();
        try {
            // A missing file returns null before any stream is opened, so callers must check for
            // null.
            if (!FilePathTool.checkFileExists(file_path)) {
                CLog.e(String.format("%s does not exists.", file_path));
                return null;
            }

            try (FileInputStream fis = new FileInputStream(file_path)) {
                BufferedReader reader;
                if (decrypted) {
                    // The decrypting stream reads from fis, which the try-with-resources closes
                    // when the block ends.
                    InputStream ciphertext = AESFileUtil.decryptInputStream(fis, secret_key);
                    // With no charset given, InputStreamReader uses the platform default.
                    reader = new BufferedReader(new InputStreamReader(ciphertext));
                } else {
                    reader = new BufferedReader(new InputStreamReader(fis));
                }
                String line;
                // readLine drops line terminators, so lines are joined with no separator: "a\nb"
                // becomes "ab".
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (IOException e) {
            CLog.e(String.format("Load %s file failed. Exception: %s", file_path, e.toString()));
            return null;
        }
        return result;
    }

    /**
     * Loads file in file_path and return a String list where every item is a line of File Context.
     *
     * @param file_path  File path.
     * @param decrypted Whether is a crypted file.
     * @param secret_key Secret Key for decryption if decrypted.
     * @return String list where every item is a line of File Context.
     */
    public static List<String> loadFileToStringList(String file_path, boolean decrypted, String secret_key) {
        try {
            if (!FilePathTool.checkFileExists(file_path)) {
                CLog.e(String.format("%s does not exists.", file_path));
                // A missing file and a read failure both give an empty immutable list, which
                // callers cannot tell apart from an empty file.
                return Collections.emptyList();
            }

            List<String> result = new ArrayList<>();
            try (FileInputStream fis = new FileInputStream(file_path)) {
                BufferedReader reader;
                if (decrypted) {
                    InputStream ciphertext = AESFileUtil.decryptInputStream(fis, secret_key);
                    reader = new BufferedReader(new InputStreamReader(ciphertext));
                } else {
                    reader = new BufferedReader(new InputStreamReader(fis));
                }
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each item is one line without its terminator. An empty file gives an empty
                    // mutable list.
                    result.add(line);
                }
            }
            return result;
        } catch (IOException e) {
            CLog.e(String.format("Load %s file failed. Exception: %s", file_path, e.toString()));
            return Collections.emptyList();
        }
    }

    /**
     * Loads json in json_path and return a Json object of it.
     *
     * @param json_path  Json file path.
     * @param decrypted Whether is a crypted file.
     * @param secret_key Secret Key for decryption if decrypted.
     * @return A Json object of file in json_path, or null if failed to load the file content.
     */
    public static JSONObject loadJSONObject(String json_path, boolean decrypted, String secret_key) {
        StringBuilder jsonStr = loadFileToStringBuilder(json_path, decrypted, secret_key);
        JSONObject jsonObject = null;
        // A load failure returns null here. A parse failure is only logged, so it also ends in a
        // null return.
        if (jsonStr == null)
            return null;
        try {
            jsonObject = new JSONObject(jsonStr.toString());
        } catch (JSONException e) {
            CLog.e("Load Json failed! Exception: " + e.toString());
        }
        return jsonObject;
    }
}
