/*
 * Carries an article between screens as a Parcelable: three strings written in the order title,
 * html, content, and read back in that same order by the Parcel constructor, which CREATOR calls.
 */
package com.quatano.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article that the article server lists: its title, its page (html is the page's address)
 * and its text.
 */
public class Article implements Parcelable {

    private String title;
    private String html;
    private String content;

    public Article(String title, String html, String content) {
        this.title = title;
        this.html = html;
        this.content = content;
    }

    /**
     * Must read in the order writeToParcel writes; swapping two reads would put the title into
     * html.
     */
    protected Article(Parcel in) {
        title = in.readString();
        html = in.readString();
        content = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    /**
     * The page's address.
     */
    public String getUrl() {
        // Same field that getHtml returns.
        return html;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(html);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The content is left out of the string.
        return "Article{title='" + title + "', html='" + html + "'}";
    }

    /**
     * Android uses this to rebuild articles from a Parcel and to make arrays of them.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
