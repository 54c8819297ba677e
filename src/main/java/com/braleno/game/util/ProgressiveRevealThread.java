/*
 * Marks entries of states as 1 on a background thread, one per step in the order given by
 * sequence, and sleeps delayMs between steps until every entry is set. All fields are static, so
 * reset, which sets cursor to 0 and refills states with -100, acts on the one shared copy.
 */
package com.braleno.game.util;

//按 sequence 给出的顺序逐个将 states 中的位置标记为已揭示的线程
public class ProgressiveRevealThread extends Thread {
	
	public static int []states;

	public static int []sequence;
	
	public static volatile boolean running = true;
	
	public static int cursor;
	
	public static volatile boolean ticking = true;
	
	private static int total;
	
	//毫秒,每次揭示之间的间隔
	public static long delayMs = 0;
	
	public ProgressiveRevealThread(int total) {
		this.total = total;
		sequence = UniqueRandom.generateUnique(total);
		reset();
		this.start();
	}
	
	public static void reset() {
		cursor = 0;
		running = true;
		ticking = true;
		states = new int [total];
		
		for(int i = 0; i < states.length; i ++) {
			states[i] = -100;
		}
	}
	
	private void sleepTick() {
		try {
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		while(running) {
			if (!ticking) continue;
			
			//揭示下一个位置,全部揭示后结束线程
			if(cursor < states.length) {					
				states[sequence[cursor]] = 1;
				cursor ++;				
			} else if(cursor >= states.length) {
				running = false;
			}	
			
			//揭示超过四分之一后,间隔大于1200毫秒时逐步缩短
			if(cursor > (states.length / 4) && delayMs > 1200) {
				// With delayMs at 2000, once cursor passes a quarter of the entries each step
				// lowers it to 1800, 1600, 1400 and then 1200, where it stays.
				delayMs -= 200;
			}
			
			sleepTick();
		}
	}
	
}
