package robotcode.enums;

/**
 * Keys for the stored fields of a block; fields after invalid serve to load the OEB.
 */
public enum TipoDato {
    x,
    y,
    w,
    h,
    texto,//Texto dentro del bloque
    finDeBloque,
    tipo,// El tipo de bloque que será => Decirle el tipo que es ej. condicional, etc....
    siguente,// El bloque siguiente que tiene
    falso,// Solo para if
    id,
    //AQUI COMIENZAN LOS ENUM COMO ID + SUS INICIALES PARA CARGAR EL OEB
    invalid,
    iVariable,
    iAsignacion,
    constante,
    opAsignacion,
    sbNombre,
    sbIV1,
    sbIV2,
    sbIRetorno,
    sbIsDefined,
    condicion,
    identificador1,
    identificador2,
    comentario,
    subRutinaNombre,
    mdireccion,
    mnMotor,
    mvelocidad,
    mnCondicion,
    mvalorCondicion,
    mnPID,
    mporcentajeSinronizacion,
    msincronizado,
    mvCondicion,
    mvMotor,
    mvSincrono,
    alto,
    coast,
    incioalto,
    constante1,
    constante2,
    iop1,
    iop2,
    operacion,
    nombre,
    codigoUsuario,
    estado,
    tamano,
    resultado,
    valor// "BAJO" / "ALTO"
}
