package ZallaVo;

import java.util.Random;

/**
 * Set of functions to walk through the permutations of an array
 */
public class Permutations
{
	private static Random random = new Random();
	
	/**
	 * Fills the array with the first permutation: 0, 1, ..., n-1
	 * @param arr The array to fill
	 * @return The same array
	 */
	public static int[] getFirstPermutation(int[] arr) {
		for (int i=0; i<arr.length; i++) {
			arr[i] = i;
		}
		return arr;
	}
	
	/**
	 * Changes the array in place to the next permutation in lexicographic
	 * order. For example, 0 2 1 gives 1 0 2.
	 * @param arr The current permutation
	 * @return The same array, or null (leaving it unchanged) after the last
	 * permutation
	 */
	public static int[] getNextPermutation(int[] arr) {
		// Find the last place where the values rise
		int i = arr.length - 2;
		while (i >= 0 && arr[i] >= arr[i+1]) {
			i--;
		}
		if (i < 0) {
			return null;
		}
		// Swap it with the last value larger than it, then reverse the tail
		int j = arr.length - 1;
		while (arr[j] <= arr[i]) {
			j--;
		}
		swap(arr, i, j);
		for (int a=i+1, b=arr.length-1; a<b; a++, b--) {
			swap(arr, a, b);
		}
		return arr;
	}
	
	/**
	 * Shuffles the array in place into a random permutation
	 * @param arr The array to shuffle
	 * @return The same array
	 */
	public static int[] getRandomPermutation(int[] arr) {
		for (int i=arr.length-1; i>0; i--) {
			swap(arr, i, random.nextInt(i + 1));
		}
		return arr;
	}
	
	private static void swap(int[] arr, int i, int j) {
		int tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}
}
