package robotcode.enums;

/**
 * Contiene los tipos de OEB existentes.
 */
public enum TipoOEB {

    inicio,
    fin,
    inicioBloques,
    finBloques,
    inicioVariables,
    finVariables,
    nextId,
    inicioSubrutinaCabecera,
    finSubrutinaCabecera,
    invalid
}
