/*
 * Declares an empty class in the ads package, with no members.
 */
package ads.misads;

public class MiTappx {}
