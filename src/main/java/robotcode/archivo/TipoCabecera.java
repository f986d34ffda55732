/*
 * Names the header records that Archivo writes as "name:value" and reads back with valueOf, so
 * renaming a constant breaks saved files.
 */
package robotcode.archivo;

public enum TipoCabecera{
    modo,
    depuracion,
    fin_cabecera,
    inicio_cabecera,
      variables_globales,
      inicio_codigo_usuario,
        nombre,
        codigo,
      fin_codigo_usuario,
      inicio_motor,
        motor,
        tipoMotor,
        pinControl,
        pinDirD,
        pinDirC,
        pinIn4,
      fin_motor,
      rangoDistL,
      rangoDistH,
      rangoTiempoL,
      rangoTiempoH,  
}
