package unnamed;

/**
 * A font or image that a NamedItem refers to.
 */
public class Asset {
}
