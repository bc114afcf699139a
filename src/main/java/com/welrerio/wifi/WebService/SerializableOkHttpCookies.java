/*
 * Lets an OkHttp Cookie, which is not Serializable, travel through Java serialization by writing
 * its parts by hand. Both fields are transient, so default serialization writes nothing;
 * writeObject writes five values and then four flags, and readObject reads them in that same order
 * and rebuilds a Cookie into parsedCookie. After deserialization the final cookie field holds its
 * default of null, which is why getCookie prefers parsedCookie.
 */
package com.welrerio.wifi.WebService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    private transient final Cookie cookie;
    private transient Cookie parsedCookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads must match writeObject's order exactly: name, value, expiry, domain, path, then
     * secure, httpOnly, hostOnly, persistent.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();

        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();

        // Read only to keep the stream in step with writeObject; the flag is not passed to the
        // builder.
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnly picks hostOnlyDomain so the rebuilt cookie matches just that exact host;
        // otherwise domain also allows subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        parsedCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * Returns the rebuilt cookie after deserialization and the wrapped one otherwise.
     */
    public Cookie getCookie() {
        Cookie bestCookie = this.cookie;
        if (parsedCookie != null) {
            bestCookie = parsedCookie;
        }
        return bestCookie;
    }
}
