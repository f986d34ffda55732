/*
 * Holds generated C text as two strings, a header and a body, both starting empty.
 */
package robotcode.compila;

public class EstructuraC {

public String cuerpoC="";
public String cabezaC="";

}
