package robotcode.motor;

/**
 * How a motor is driven and how many pins it uses.
 */
public enum TipoMotor 
{
    servo,//PWM
    directa,//1 pin
    paso_2_Pines,//2 pines
    paso_4_Pines//4 pines
}
