package robotcode;

import javax.swing.JFrame;

/**
 * Window class with no members of its own.
 */
public class DefineFuncion extends JFrame
{
}
