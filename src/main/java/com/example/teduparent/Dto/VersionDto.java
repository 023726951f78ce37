/*
 * Holds update info: in_version and version are both Strings, next to the content text and the
 * url.
 */
package com.example.teduparent.Dto;

public class VersionDto {
    private String in_version;
    private String version;
    private String content;
    private String url;

    public String getIn_version() {
        return in_version;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
