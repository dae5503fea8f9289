/*
 * FrameworkDatabase compiles getSql first and then hands the compiled program to bindTo.
 */
package db;

/**
 * SQL text with the arguments that it binds to a compiled Program.
 */
public interface Query {
    String getSql();

    void bindTo(Program program);
}
