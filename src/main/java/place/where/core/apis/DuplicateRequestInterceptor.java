package place.where.core.apis;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * DuplicateRequestInterceptor prevents duplicate HTTP requests
 * by keeping track of in-flight requests and rejecting identical ones.
 */
public class DuplicateRequestInterceptor implements Interceptor {
    // Hashes of in-flight requests; every access synchronizes on the set itself
    private final Set<String> requestSet = new HashSet<>();

    /**
     * A second identical request while the first is in flight fails with IOException instead of
     * waiting.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Generate a unique hash for this request
        String requestHash = generateRequestHash(request);

        // Check if this exact request is already in progress
        synchronized (requestSet) {
            // Check and add happen under one lock so two identical requests can't both pass.
            if (requestSet.contains(requestHash)) {
                throw new IOException("Duplicate request detected " + request.url());
            }
            // Mark this request as in-progress
            requestSet.add(requestHash);
        }

        // The finally block clears the hash even when proceed throws; otherwise every later
        // identical request would be rejected.
        try {
            // Proceed with the request
            return chain.proceed(request);
        } finally {
            // Always remove the request hash when done
            synchronized (requestSet) {
                requestSet.remove(requestHash);
            }
        }
    }

    /**
     * Generates a SHA-256 hash for a request based on its URL, headers, query and body
     */
    private String generateRequestHash(Request request) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder requestBuilder = new StringBuilder();

            // Build hash from URL
            requestBuilder.append(request.url().toString());

            // Add headers that might differentiate requests
            for (String headerName : request.headers().names()) {
                // Header values are part of the hash, so requests differing in any header are not
                // duplicates; header() gives only the last value per name.
                requestBuilder.append(headerName)
                        .append(":")
                        .append(request.header(headerName))
                        .append(";");
            }

            // Add query parameters
            requestBuilder.append(request.url().query());

            // Add request body if present (for POST, PUT requests)
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                requestBuilder.append(buffer.readUtf8());
            }

            byte[] hash = digest.digest(requestBuilder.toString().getBytes("UTF-8"));
            return bytesToHex(hash);
        } catch (Exception e) {
            // Hashing failures, including body write errors, surface as RuntimeException rather
            // than IOException.
            throw new RuntimeException("Could not generate request hash", e);
        }
    }

    /**
     * Converts byte array to hex string
     */
    private String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : hash) {
            // Masking keeps bytes in 0..255 so -1 becomes "ff"; single digits are padded, 10
            // becomes "0a".
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
