/*
 * Keeps service configurations in an encrypted file under the app's files directory, with one file
 * per sdkId inside a folder named from a hash of appId. save turns the configs whose ttl is
 * positive into a JSON array, encrypts it with appSecret and overwrites the file. load reads the
 * whole file back, decrypts it with the same secret and rebuilds the map, optionally filtered to
 * the requested services. Both depend on setAppSecret having been called first, because load
 * returns null and save writes nothing while appSecret is empty.
 */
package com.alibaba.sdk.android.settingservice.loader;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.settingservice.model.ServiceConfig;
import com.alibaba.sdk.android.settingservice.util.CipherUtil;
import com.alibaba.sdk.android.settingservice.util.HashUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class FileCacheLoader extends BaseLoader {

    private final String hashedName;

    public FileCacheLoader(String appId, String sdkId) {
        super(appId, sdkId);
        this.hashedName = HashUtil.hash(appId.getBytes());
    }

    private String getFileName() {
        // Falls back to the raw appId as the folder name when hashing produced an empty or null
        // result.
        return TextUtils.isEmpty(this.hashedName) ? this.appId : this.hashedName;
    }

    private String serialize(Map<String, ServiceConfig> configs) {
        JSONArray array = new JSONArray();
        Iterator<Map.Entry<String, ServiceConfig>> iterator = configs.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, ServiceConfig> entry = iterator.next();
            ServiceConfig config = entry.getValue();
            // Entries with a ttl of zero or less are left out and never reach the file; if none
            // qualify, the file holds an encrypted empty array, which load later reports as null.
            if (config.ttl > 0L) {
                array.put(config.toJson());
            }
        }

        return array.toString();
    }

    private File getCacheFile(Context context) {
        File filesDir = context.getFilesDir();
        // The returned path is used as a directory: load and save place a file named after sdkId
        // inside it, e.g. files/emas/settingservice/<name>/<sdkId>.
        return new File(filesDir.getAbsolutePath() + File.separator + "emas" + File.separator + "settingservice"
                + File.separator + this.getFileName());
    }

    public Map<String, ServiceConfig> loadAll(Context context) {
        return this.load(context, null);
    }

    @Override
    public Map<String, ServiceConfig> load(Context context, Set<String> services) {
        if (context == null) {
            return null;
        } else {
            File dir = this.getCacheFile(context);
            // Each missing precondition (no directory, no sdkId, no file, no secret) yields null,
            // the same value returned for read, decrypt and parse failures.
            if (!dir.exists()) {
                return null;
            } else if (TextUtils.isEmpty(this.sdkId)) {
                return null;
            } else {
                File file = new File(dir, this.sdkId);
                if (!file.exists()) {
                    return null;
                } else if (TextUtils.isEmpty(this.appSecret)) {
                    return null;
                } else {
                    BufferedReader reader = null;

                    HashMap<String, ServiceConfig> result;
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        char[] buffer = new char[4096];
                        StringBuilder builder = new StringBuilder();

                        int count;
                        // Reads in 4096-char chunks until read returns -1, so the whole file is
                        // held in memory before decryption.
                        while ((count = reader.read(buffer)) > 0) {
                            builder.append(buffer, 0, count);
                        }

                        // the cache content is encrypted with the app secret
                        String decrypted = CipherUtil.decrypt(this.appSecret, builder.toString());
                        JSONArray array;
                        // An empty decryption result or an array with no items returns null; the
                        // finally block still closes the reader before that return.
                        if (TextUtils.isEmpty(decrypted) || (array = new JSONArray(decrypted)).length() <= 0) {
                            return null;
                        }

                        result = new HashMap<>();
                        for (int i = 0; i != array.length(); ++i) {
                            ServiceConfig config = ServiceConfig.fromJson(array.optJSONObject(i));
                            // A null or empty services set means no filter; otherwise only
                            // requested names are kept, and if two items share a service name the
                            // later one overwrites the earlier.
                            if (config != null && (services == null || services.isEmpty() || services.contains(config.getService()))) {
                                result.put(config.getService(), config);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        return null;
                    } catch (IOException e) {
                        return null;
                    } catch (JSONException e) {
                        return null;
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    return result;
                }
            }
        }
    }

    /**
     * Holds the instance lock so concurrent saves on the same loader do not interleave their
     * writes to the file.
     */
    public synchronized void save(Context context, Map<String, ServiceConfig> configs) {
        if (context != null) {
            File dir = this.getCacheFile(context);
            if (dir.exists() || dir.mkdirs()) {
                if (!TextUtils.isEmpty(this.sdkId)) {
                    File file = new File(dir, this.sdkId);
                    // A null or empty map clears the cache by deleting the file instead of writing
                    // an empty array.
                    if (configs != null && !configs.isEmpty()) {
                        if (TextUtils.isEmpty(this.appSecret)) {
                            return;
                        }

                        String json = this.serialize(configs);
                        String encrypted = CipherUtil.encrypt(this.appSecret, json);
                        if (!TextUtils.isEmpty(encrypted)) {
                            BufferedWriter writer = null;

                            try {
                                // Opened with append false, which truncates the file, so each save
                                // replaces the previous contents; an IOException is swallowed and
                                // save returns without retrying.
                                writer = new BufferedWriter(new FileWriter(file, false));
                                writer.write(encrypted);
                                writer.flush();
                                return;
                            } catch (IOException e) {
                            } finally {
                                if (writer != null) {
                                    try {
                                        writer.close();
                                    } catch (IOException e) {
                                    }
                                }

                            }

                            return;
                        }
                    } else if (file.exists()) {
                        file.delete();
                    }

                }
            }
        }
    }

}
