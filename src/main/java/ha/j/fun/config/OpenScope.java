package ha.j.fun.config;

/**
 * Where the prompts may open.
 */
public enum OpenScope {
    ALL
}
