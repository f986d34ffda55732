/*
 * Eight text kinds, one constant each, with no data or behaviour attached.
 */
package robotcode.compila;

public enum TipoTexto {        
    azul,
    funcion,
    bold,
    etiqueta,
    comentario,
    texto,
    String,
    identificador ;
}
