/*
 * Runtime exception that keeps an HTTP response's status code and message, with text such as "HTTP
 * 404 Not Found".
 */
package unnamed;

import java.util.Objects;

public final class HttpException extends RuntimeException {
    private final int code;
    private final String message;

    public HttpException(retrofit2.Response<?> response) {
        super("HTTP " + Objects.requireNonNull(response, "response == null").code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
    }

}
