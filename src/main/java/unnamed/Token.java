/*
 * Holds a name, a numeric code and a string value, all set by the constructor.
 */
package unnamed;

final class Token {
    int code;
    String name;
    String value;

    Token(String name, int code, String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }
}
