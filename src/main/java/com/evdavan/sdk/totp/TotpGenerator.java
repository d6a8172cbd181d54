package com.evdavan.sdk.totp;

import com.evdavan.sdk.totp.config.TotpConfig;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time passwords (RFC 6238): the HMAC of the number of periods since the epoch,
 * truncated to the configured digits.
 */
public class TotpGenerator {
    private final byte[] key;
    private final TotpConfig config;
    private final long periodSeconds;

    private TotpGenerator(byte[] key, TotpConfig config, long periodSeconds) {
        this.key = key;
        this.config = config;
        this.periodSeconds = periodSeconds;
    }

    /** The password of the period that holds the given time (milliseconds since the epoch). */
    public String generate(long timeMillis) {
        long counter = timeMillis / 1000 / periodSeconds;
        try {
            String macName = config.getAlgorithm().getMacName();
            Mac mac = Mac.getInstance(macName);
            mac.init(new SecretKeySpec(key, macName));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0x0f;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            int modulus = (int) Math.pow(10, config.getDigits());
            return String.format(Locale.ROOT, "%0" + config.getDigits() + "d", binary % modulus);
        } catch (Exception e) {
            throw new IllegalStateException("TOTP failed", e);
        }
    }

    public static class Builder {
        private final byte[] key;
        private final TotpConfig config = new TotpConfig();
        private long periodSeconds = 30;

        public Builder(byte[] key) {
            this.key = key;
        }

        public Builder configure(ConfigCallback callback) {
            callback.configure(config);
            return this;
        }

        /** Length of a period in seconds. */
        public Builder setPeriod(long periodSeconds) {
            this.periodSeconds = periodSeconds;
            return this;
        }

        public TotpGenerator build() {
            return new TotpGenerator(key, config, periodSeconds);
        }

        public interface ConfigCallback {
            void configure(TotpConfig config);
        }
    }
}
