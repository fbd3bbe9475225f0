package com.elnolin.embed.print;

/**
 * 打印单元
 *
 */
public interface IUnit extends IPrint{

}
