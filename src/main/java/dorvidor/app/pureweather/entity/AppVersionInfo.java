/*
 * Immutable carrier of four fields, delivered through UpdateCheckCallback.onUpdateChecked. It does
 * no parsing, validation or version comparison of its own, and every getter returns exactly what
 * the constructor was given.
 */
package dorvidor.app.pureweather.entity;

/**
 * 最新版本信息, as the server's version document gives it.
 */
public class AppVersionInfo {

    private final int versionCode;
    private final String versionName;
    private final String description;
    private final String downloadUrl;

    public AppVersionInfo(int versionCode, String versionName, String description, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
