import java.applet.AudioClip;

/**
 * sound list used by game components to play sounds by number.
 */
class gamesoundlist
{
	/** parent gameapp */
	gameapp			owner;
	/** sound clips */
	AudioClip		clips[];
	/** count of loaded clips */
	int			count;

	gamesoundlist(gameapp owner, int capacity)
	{
		this.owner = owner;
		clips = new AudioClip[capacity];
	}

	/**
	 * load a sound by file name relative to the code base; returns its number.
	 */
	final int load(String name)
	{
		clips[count] = owner.getAudioClip(owner.getCodeBase(), name);
		count++;
		return(count - 1);
	}

	/**
	 * play a sound unless sound is off. restart stops it first; loop repeats it.
	 */
	final void play(int sound, boolean restart, boolean loop)
	{
		AudioClip clip = clips[sound];
		if (!owner.soundOn || clip==null) return;
		if (restart) clip.stop();
		if (loop) clip.loop();
		else clip.play();
	}

	final void stop()
	{
		for (int i=0; i<count; i++)
			if (clips[i]!=null) clips[i].stop();
	}
}
