/*
 * Turns a reminder into a single line of text and back, using Java serialization wrapped in
 * Base64, so it can travel as a string extra and be rebuilt by the receiver.
 */
package com.quatano.ads;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One scheduled reminder, carried as text in the alarm's intent.
 */
public class NotifyInfo implements Serializable {

    /**
     * Fixed so that text written by serialize still reads back after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One of NotificationHelper's TYPE_ values.
     */
    public int type;

    public NotifyInfo(int type) {
        this.type = type;
    }

    /**
     * The stream is closed before toByteArray, which flushes its buffered data. NO_WRAP keeps the
     * Base64 output free of line breaks.
     */
    public String serialize() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A null text gives null rather than an exception; text holding another serialized type fails
     * at the cast.
     */
    public static NotifyInfo deserialize(String text) throws IOException, ClassNotFoundException {
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (NotifyInfo) in.readObject();
        }
    }
}
